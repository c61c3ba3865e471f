package model;

/**
 * The server that serves a service's images: image ids and paths are appended to its base URL as
 * they are (the base URL carries the trailing slash), e.g. baseUrl + "42?encoding=png".
 */
public final class ImageServer {

    /** The download address of the image server (config "imageServer.download.url"). */
    public final String baseUrl;

    public ImageServer(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
