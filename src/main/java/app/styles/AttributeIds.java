/*
 * Holds attribute id arrays as public static fields, all filled once by the static initializer
 * when the class is first loaded; the array references are final, but any caller can still change
 * their elements.
 */
package app.styles;

// Styleable attribute resource id arrays.
public final class AttributeIds {
    public static final int[] bannerAttrs;
    public static final int[] dividerAttrs;
    public static final int[] gridAttrs;
    public static final int[] menuAttrs;
    public static final int[] pageAttrs;
    public static final int[] tabAttrs;
    public static final int[] toolbarAttrs;

    static {
        bannerAttrs = new int[]{2130969071, 2130969572};
        pageAttrs = new int[]{2130968690};
        toolbarAttrs = new int[]{2130969690};
        gridAttrs = new int[]{2130969076, 2130969118, 2130969151, 2130969342};
        menuAttrs = new int[]{2130968714, 2130968715, 2130968716};
        dividerAttrs = new int[]{2130968749};
        tabAttrs = new int[]{2130969695};
    }
}
