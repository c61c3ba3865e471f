package reportmodel;

/**
 * A binary image loaded in the crashed process: where it was mapped, its size, its name (path),
 * its uuid (build id) and its architecture (null: unknown).
 */
public final class ImageInfo {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;
    public final String arch;

    public ImageInfo(long baseAddress, long size, String name, String uuid, String arch) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
        this.arch = arch;
    }
}
