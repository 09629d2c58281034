/*
 * Handles navigation for ActiveWebActivity's WebView. tel:, sms:, mailto: and intent: links become
 * Android intents for other apps, other non-empty addresses load in the WebView, and an empty
 * address is swallowed. When a page finishes, its title and URL are copied into the activity's
 * share fields and title bar. Any load error shows a toast and closes the activity.
 */
package hnzx.pydaily.square;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * function:活动相关的链接
 */

class ActiveWebViewClient extends WebViewClient {
    /**
     * Held directly so the callbacks can write the activity's package-private fields shareTitle,
     * shareUrl and topTitle.
     */
    final ActiveWebActivity activity;


    ActiveWebViewClient(ActiveWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView arg0, int arg1, String arg2,
                                String arg3) {
        // A load error ends the screen instead of leaving the WebView's error page on display.
        Toast.makeText(activity, "链接失效", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the address itself. Only the final false
        // lets ordinary links load in place.
        if (!TextUtils.isEmpty(url)) {
            // 特殊情况
            if (url.startsWith("tel:")) {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                        .parse(url)));
                return true;
            } else if (url.startsWith("sms:")) {
                String decode = url;
                // 用正则表达式取出短信号码和内容
                Pattern pattern = Pattern
                        .compile("sms:([\\d]*?)\\?body=([\\w\\W]*)");
                // Group 1 takes the leading digits (there may be none) and group 2 takes
                // everything after "?body=". For example, "sms:12345?body=hi" gives number 12345
                // and body "hi". Spaces are removed after decoding, so they disappear from the
                // body as well.
                Matcher isNum = pattern.matcher(Uri.decode(decode).replace(
                        " ", ""));
                // 匹配
                if (isNum.find()) {
                    String tag = isNum.group(1);
                    String content = isNum.group(2);

                    Uri uri = Uri.parse("smsto:" + tag);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.putExtra("sms_body", content);
                    activity.startActivity(it);
                    return true;
                }
                // An address with no body part, such as "sms:12345", falls back to a plain VIEW
                // intent of the original link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else if (url.startsWith("mailto:")) {
                MailTo mailTo = MailTo.parse(url);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{mailTo.getTo()});
                intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                // Tries the stock email package first. If it is missing, the package is cleared
                // and a chooser lists every app that handles the SEND intent.
                intent.setPackage("com.android.email");// 使用系统邮件应用
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setPackage(null);
                    activity.startActivity(Intent.createChooser(intent, null));
                }
                return true;
            } else if (url.startsWith("intent:")) {
                Intent it;
                try {
                    // Turns the "intent:" link into an Intent. Adding BROWSABLE and clearing the
                    // component and selector limit it to activities that accept browsable links,
                    // not a component named in the link. Parse and launch failures are logged, and
                    // the link is still consumed.
                    it = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    it.setComponent(null);
                    it.setSelector(null);
                    activity.startActivity(it);
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs for every finished page, including later navigations, so sharing uses the most
        // recently finished page rather than the first one.
        activity.shareTitle = view.getTitle();
        activity.shareUrl=url;
        System.out.println(view.getTitle()+"="+url);
        activity.topTitle.setText(activity.shareTitle);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
