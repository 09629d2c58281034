/*
 * Builds the expression tables once, when the class loads, using the static helpers at the bottom.
 * Each page's image array and name array are filled index by index, and join lays the five pages
 * end to end. As a result, expressionImgs[k] and expressionImgNames[k] always describe the same
 * expression. The instance part is a plain holder for one expression's drawable id and text.
 */
package hnzx.pydaily.live.view;

import hnzx.pydaily.R;

/**
 * The live room's expressions: five pages of 20, each an image and its text code ("/:e001" to
 * "/:e100"), plus the bean for one expression. The images are placeholders, one colour per page.
 */
public class Expressions {
    /**
     * Used both to size each page and as the fixed copy length in join. Every page passed to join
     * must therefore have at least 20 entries.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * All 20 slots of a page hold the same drawable id.
     */
    public static final int[] expressionImgs1 = imgs(R.drawable.expression_1);
    public static final int[] expressionImgs2 = imgs(R.drawable.expression_2);
    public static final int[] expressionImgs3 = imgs(R.drawable.expression_3);
    public static final int[] expressionImgs4 = imgs(R.drawable.expression_4);
    public static final int[] expressionImgs5 = imgs(R.drawable.expression_5);
    public static final String[] expressionImgNames1 = names(1);
    public static final String[] expressionImgNames2 = names(2);
    public static final String[] expressionImgNames3 = names(3);
    public static final String[] expressionImgNames4 = names(4);
    public static final String[] expressionImgNames5 = names(5);

    /** All pages in order. */
    public static final int[] expressionImgs = join(expressionImgs1, expressionImgs2, expressionImgs3, expressionImgs4, expressionImgs5);
    /**
     * Static fields initialize top to bottom, so these joins must stay below the per-page arrays.
     * If they were moved above, they would read null pages.
     */
    public static final String[] expressionImgNames = join(expressionImgNames1, expressionImgNames2, expressionImgNames3, expressionImgNames4, expressionImgNames5);

    /**
     * Holds a drawable resource id, not a URI.
     */
    private int imageUri;
    private String content;

    public int getImageUri() {
        return imageUri;
    }

    public void setImageUri(int imageUri) {
        this.imageUri = imageUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private static int[] imgs(int drawable) {
        int[] imgs = new int[PAGE_SIZE];
        java.util.Arrays.fill(imgs, drawable);
        return imgs;
    }

    private static String[] names(int page) {
        String[] names = new String[PAGE_SIZE];
        for (int i = 0; i < PAGE_SIZE; i++) {
            // Numbering runs on across pages: page 3 with i = 0 gives (3 − 1) × 20 + 0 + 1 = 41,
            // which is "/:e041". Locale.ROOT keeps the digits ASCII under any device locale.
            names[i] = String.format(java.util.Locale.ROOT, "/:e%03d", (page - 1) * PAGE_SIZE + i + 1);
        }
        return names;
    }

    private static int[] join(int[]... pages) {
        // With five pages of 20 this gives 100 slots, and page p starts at index p × 20.
        int[] all = new int[pages.length * PAGE_SIZE];
        for (int p = 0; p < pages.length; p++) {
            System.arraycopy(pages[p], 0, all, p * PAGE_SIZE, PAGE_SIZE);
        }
        return all;
    }

    private static String[] join(String[]... pages) {
        String[] all = new String[pages.length * PAGE_SIZE];
        for (int p = 0; p < pages.length; p++) {
            System.arraycopy(pages[p], 0, all, p * PAGE_SIZE, PAGE_SIZE);
        }
        return all;
    }
}
