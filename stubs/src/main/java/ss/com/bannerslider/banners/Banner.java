// A stand-in for the banner slider library, which is not served: replaces its Banner, holding
// only the image URL that BannerAdapter's pages show.
package ss.com.bannerslider.banners;

public class Banner {

    private String url;

    public Banner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
