/*
 * Opens the OnekeyShare share panel with preset content. Each method builds a fresh OnekeyShare,
 * sets its own subset of title, title link, text, image URL, link, comment and site fields (none
 * for shareEmpty), then calls show with the given Context. The variants differ only in which
 * fields they set and in whether the text is fixed or passed in. A null imagePath leaves the image
 * unset in every method that reads it.
 */
package app.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {

    public ShareUtils() {

    }

    /**
     * notePath becomes the title link; the text, link, comment and site are fixed strings and are
     * not taken from the arguments.
     */
    public static void shareFull(Context context, String notePath, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        // Called before show in each variant except shareEmpty.
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("随心阅");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(notePath);
        // text是分享文本
        oks.setText("我在使用“随心阅”！用心感悟阅读的魅力！");
        // setImageUrl是网络图片的url
        if (imagePath != null) {
            oks.setImageUrl(imagePath);
        }
        // url是分享的网络链接
        oks.setUrl("http://www.baidu.com");
        // comment是我对这条分享的评论
        oks.setComment("用心感悟阅读的魅力！");

        oks.setSite("DemoSite");
        oks.setSiteUrl("http://www.baidu.com");

        oks.show(context);
    }

    public static void shareTitleAndImage(Context context, String notePath, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("随心阅");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(notePath);
        // text是分享文本
        oks.setText("我在使用“随心阅”！用心感悟阅读的魅力！");
        // setImageUrl是网络图片的url
        if (imagePath != null) {
            oks.setImageUrl(imagePath);
        }

        oks.show(context);
    }

    /**
     * Puts the caller's text under the fixed title, with no title link.
     */
    public static void shareTitleText(Context context, String text, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("随心阅");
        // text是分享文本
        oks.setText(text);
        // setImageUrl是网络图片的url
        if (imagePath != null) {
            oks.setImageUrl(imagePath);
        }

        oks.show(context);
    }

    public static void shareTextAndImage(Context context, String text, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // text是分享文本
        oks.setText(text);
        // setImageUrl是网络图片的url
        if (imagePath != null) {
            oks.setImageUrl(imagePath);
        }

        oks.show(context);
    }

    public static void shareTextOnly(Context context, String text, String imagePath) {
        // The body matches shareTextAndImage: the passed text, plus the image when imagePath is
        // non-null.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // text是分享文本
        oks.setText(text);
        // setImageUrl是网络图片的url
        if (imagePath != null) {
            oks.setImageUrl(imagePath);
        }

        oks.show(context);
    }

    /**
     * Sets the same fields as shareFull except that setUrl is not called and the site name repeats
     * the title instead of a fixed demo name.
     */
    public static void shareWithSite(Context context, String notePath, String imagePath) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("随心阅");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(notePath);
        // text是分享文本
        oks.setText("我在使用“随心阅”！用心感悟阅读的魅力！");
        // setImageUrl是网络图片的url
        if (imagePath != null) {
            oks.setImageUrl(imagePath);
        }

        // comment是我对这条分享的评论
        oks.setComment("用心感悟阅读的魅力！");

        // site是分享此内容的网站名称

        oks.setSite("随心阅");

        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.baidu.com");

        oks.show(context);
    }

    public static void shareEmpty(Context context, String text, String imagePath) {
        // text and imagePath are ignored and disableSSOWhenAuthorize is not called, so the panel
        // is shown with nothing set on it.
        OnekeyShare oks = new OnekeyShare();

        oks.show(context);
    }
}
