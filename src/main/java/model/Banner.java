package model;

/**
 * A promotional banner shown in a list: its image, given as an absolute URL or as a path on the
 * service's image server (made absolute once the image server is known).
 */
public class Banner {

    public String imageUrl;

    public Banner(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** A banner whose image is given later (the local store's banners, localstore.BannerItem). */
    public Banner() {
    }
}
