/*
 * Set of tab appearance values, fixed after construction since there are no setters, read by
 * MainTabAdapter on every bind: image width and height for all cells, and a colour and text size
 * for each of the selected and normal states.
 */
package app.maintab.model;

public class TabStyle {
    private int imageWidth;
    private int imageHeight;
    private int selectedColor;
    private int normalColor;
    private int selectedTextSize;
    private int normalTextSize;

    /**
     * Argument order matters because all six are ints: width, height, selected colour, normal
     * colour, selected size, normal size.
     */
    public TabStyle(int imageWidth, int imageHeight, int selectedColor, int normalColor, int selectedTextSize, int normalTextSize) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedTextSize() {
        return selectedTextSize;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }
}
