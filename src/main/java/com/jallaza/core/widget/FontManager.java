/*
 * Loads typefaces from the app's assets under "font/" and caches each one by file name in a static
 * map that all callers share, so each font file is read from assets at most once after a
 * successful load.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontManager {
   public static final FontManager INSTANCE = new FontManager();
   // Typefaces loaded from the assets "font/" folder, keyed by file name
   private static final HashMap<String, Typeface> typefaceCache = new HashMap();

   private FontManager() {
   }

   /**
    * A failed load returns null and is not cached, so a missing font is tried again on every call.
    */
   public static final Typeface loadTypeface(String fontname, Context context) {
      Typeface typeface = (Typeface)typefaceCache.get(fontname);
      if(typeface == null) {
         try {
            StringBuilder path = new StringBuilder();
            path.append("font/");
            path.append(fontname);
            typeface = Typeface.createFromAsset(context.getAssets(), path.toString());
         } catch (Exception e) {
            return null;
         }

         typefaceCache.put(fontname, typeface);
      }

      return typeface;
   }
}
