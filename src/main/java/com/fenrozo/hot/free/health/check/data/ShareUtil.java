/*
 * Opens the system chooser to share a subject and text body through a send intent. One variant
 * sends the body unchanged; the other appends a clickable store link built from the app's package
 * name.
 */
package com.fenrozo.hot.free.health.check.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

public class ShareUtil {

    public static void shareApp(Context context, String subject, String body) {
        Uri mUri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SEND, mUri);
        String[] to_addr = { "" };
        String[] cc_addr = { "" };
        intent.putExtra(Intent.EXTRA_EMAIL, to_addr);
        // setType clears the mailto data set in the constructor, so the chooser lists any app that
        // accepts a plain-text send intent, not only mail clients.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, cc_addr);
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    public static void shareAppByFormattedUrl(Context context, String subject,
            String body) {
        Uri mUri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SEND, mUri);
        String[] to_addr = { "" };
        String[] cc_addr = { "" };
        intent.putExtra(Intent.EXTRA_EMAIL, to_addr);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // The extra is passed as a Spanned rather than a String, so the link span made by
        // formatMarketUrl reaches the receiving app.
        intent.putExtra(Intent.EXTRA_TEXT, formatMarketUrl(context, body));
        intent.putExtra(Intent.EXTRA_CC, cc_addr);
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    /**
     * Builds an HTML anchor whose text and target are both the store address for this package. It
     * appends that anchor and the fixed prompt text to the body, then runs Html.fromHtml. The body
     * is parsed as HTML too, so any markup in it is interpreted rather than shown.
     */
    private static Spanned formatMarketUrl(Context context, String body) {
        String aString = "Please search ";
        String bString = "to get it!";
        String marketURL = "http://market.android.com/details?id="
                + context.getPackageName();
        String searchString = "<a href='" + marketURL + "'>" + marketURL
                + "</a>";
        return Html.fromHtml(body + aString + searchString + " " + bString);
    }
}
