/*
 * Replaces emoticon codes in a string with inline images. A lazily built static list pairs the
 * first 100 entries of Expressions' image and name arrays. getExpressionString runs the caller's
 * regex over the text, looks up each match in that list by exact text, and covers the match with
 * an ImageSpan. Bitmaps are decoded in two passes: bounds first, then a downsampled decode sized
 * near 18dp square.
 */
package hnzx.pydaily.live.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import hnzx.pydaily.tools.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {
    /**
     * Null until the first getExpressionsListt call, after which every caller shares the same
     * list.
     */
    private static ArrayList<Expressions> expressionsList;
    public static ArrayList<Expressions> getExpressionsListt() {

        if (expressionsList == null) {
            expressionsList = generateEmojis();
        }
        return expressionsList;
    }
    private static ArrayList<Expressions> generateEmojis() {
        ArrayList<Expressions> emojies = new ArrayList<Expressions>();
        // Reads indices 0 to 99 of both arrays, so each must hold at least 100 entries; image i is
        // paired with name i.
        for (int i = 0; i < 100; i++) {
            Expressions expressions = new Expressions();
            expressions.setImageUri(Expressions.expressionImgs[i]);
            expressions.setContent(Expressions.expressionImgNames[i]);
            emojies.add(expressions);
        }

        return emojies;
    }

    /**
     * Uses the smaller of the two rounded ratios. For a 200 by 100 image with an 18 by 18 target,
     * the ratios are 11 and 6, so 6 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images no larger than the target on both sides keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The flag must already be false here; a decode with inJustDecodeBounds still true only
        // fills the bounds and returns no bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap;
    }public static SpannableStringBuilder getExpressionString(Context context, String str, String zhengze){
        expressionsList = getExpressionsListt();

        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        // 通过支持表情的正则表达式来匹配字符串

        Pattern sinaPatten = Pattern.compile(zhengze);
        Matcher matcher = sinaPatten.matcher(str);

        while (matcher.find()) {
            Iterator it = expressionsList.iterator();
            String tempText = matcher.group();
            // Scans up to 100 entries per match, and the break below keeps only the first equal
            // entry.
            while (it.hasNext()) {// 判断跟随后边的图片
                Expressions item = (Expressions) it.next();
                String text = item.getContent();
                    if(tempText.equals(text)){
                        // A bitmap is decoded afresh for each match, even when the same code
                        // repeats. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out
                        // of the span.
                        int icon = item.getImageUri();
                        // 解析图片
                        sb.setSpan(new ImageSpan(context,decodeSampledBitmapFromResource(context.getResources(), icon,DensityUtils.dip2px(context, 18.0F), DensityUtils.dip2px(context, 18.0F))) , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;


                    }





            }
        }

        // The builder holds the full original text, with spans only where entries matched.
        return sb;//返回
    }
}
