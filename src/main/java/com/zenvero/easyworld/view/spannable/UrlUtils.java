/*
 * Turns comment text into a SpannableStringBuilder with two passes. The first marks each
 * URL_PATTERN match with a SpannableClickable span, and the second marks each PHONE_PATTERN match
 * that no address span covers. Each span's onClick builds an intent and hands it to start(), which
 * picks the task flag and ignores a missing handler.
 */
package com.zenvero.easyworld.view.spannable;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.zenvero.easyworld.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns web addresses and mobile numbers in comment text into clickable spans.
 */
public class UrlUtils {

    private static final Pattern URL_PATTERN =
            Pattern.compile("((https?|ftp)://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");
    /**
     * Matches exactly 11 digits where the second digit is 3 to 9. The lookarounds reject longer
     * digit runs: in "013812345678" the 1 follows a 0, so nothing matches.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("(?<![0-9])1[3-9][0-9]{9}(?![0-9])");

    /**
     * The text with every address opening the browser and every 11-digit mobile number opening
     * the dialler when tapped. Null or empty text gives an empty builder.
     */
    public static SpannableStringBuilder formatUrlString(String contentStr) {
        if (TextUtils.isEmpty(contentStr)) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(contentStr);
        Matcher urlMatcher = URL_PATTERN.matcher(contentStr);
        while (urlMatcher.find()) {
            String found = urlMatcher.group();
            final String url = found.startsWith("www.") ? "http://" + found : found;
            sp.setSpan(new SpannableClickable(R.color.colorPrimary) {
                @Override
                public void onClick(View widget) {
                    Context context = widget.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Tags the intent with this app's package, which lets the browser reuse one
                    // window for this app's links.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    start(context, intent);
                }
            }, urlMatcher.start(), urlMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // This pass must run after the address pass, because the overlap check below looks for the
        // spans that pass set.
        Matcher phoneMatcher = PHONE_PATTERN.matcher(contentStr);
        while (phoneMatcher.find()) {
            // Digits inside an address were already made a link.
            if (sp.getSpans(phoneMatcher.start(), phoneMatcher.end(), SpannableClickable.class).length > 0) {
                continue;
            }
            final String phone = phoneMatcher.group();
            sp.setSpan(new SpannableClickable(R.color.colorPrimary) {
                @Override
                public void onClick(View widget) {
                    start(widget.getContext(), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }, phoneMatcher.start(), phoneMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
     * An Activity context starts it in its own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser or dialler: the tap does nothing.
        }
    }
}
