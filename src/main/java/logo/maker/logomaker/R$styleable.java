/*
 * Holds three fixed arrays of attribute resource IDs, built once in the static initializer; the
 * private constructor prevents instances.
 */
package logo.maker.logomaker;

public final class R$styleable {
    public static final int[] attrIdsLarge;
    public static final int[] attrIdsMedium;
    public static final int[] attrIdsSingle;

    static {
        // attrIdsLarge gets 32 consecutive IDs, attrIdsMedium one, and attrIdsSingle ten
        // consecutive IDs.
        int[] largeIds = {2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901};
        attrIdsLarge = largeIds;
        attrIdsMedium = new int[]{2130969085};
        attrIdsSingle = new int[]{2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294};
    }

    private R$styleable() {
    }
}
