package app.manager;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads prompts aloud through the platform's TextToSpeech engine in Chinese. init starts the
 * engine once at app start; text sent before the engine reports ready is refused by the engine.
 */
public class TtsPlayer {

    private TextToSpeech tts;

    private TtsPlayer() {
    }

    public static TtsPlayer getInstance() {
        return TtsPlayerHolder.instance;
    }

    public void init(Application application) {
        // A repeated init is ignored, so the engine stays bound to the first Application passed
        // in.
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // If the engine fails to start, no language is set.
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    /**
     * Queued after anything still being read, so back-to-back prompts are all heard.
     */
    public void speak(Context context, String text) {
        // init must run first, because tts is null until then. The utterance id is the current
        // time in milliseconds.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
    }

    private static class TtsPlayerHolder {
        private static final TtsPlayer instance = new TtsPlayer();
    }
}
