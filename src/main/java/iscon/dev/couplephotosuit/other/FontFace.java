/*
 * Static helpers, each of which loads a Typeface from a TTF file in the assets "fonts/" folder.
 * Every call creates a new Typeface through createFromAsset and nothing is cached, so callers that
 * reuse a font should keep the returned object. The file names contain spaces and must match the
 * asset names exactly, including case.
 */
package iscon.dev.couplephotosuit.other;

import android.content.Context;
import android.graphics.Typeface;

public class FontFace {

	/**
	 * Only the context's AssetManager is used, so any Context works, including the application
	 * context.
	 */
	public static Typeface f3(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/MINECRAFT PE.ttf");
	}

	public static Typeface f4(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Xacto Blade.ttf");
	}

	public static Typeface f5(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Xanadu.ttf");
	}

	public static Typeface f6(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Xcelsion Italic.ttf");
	}

	public static Typeface f16(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Americana BT.ttf");
	}

	public static Typeface f18(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Americana Dreams Expanded.ttf");
	}

	public static Typeface f19(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Americana Italic BT.ttf");
	}

	public static Typeface f20(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Amerika Sans.ttf");
	}

	public static Typeface f24(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Amiga Forever.ttf");
	}

	public static Typeface f26(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/AmphionExtrabold Regular.ttf");
	}

	public static Typeface f28(final Context _context) {
		return Typeface.createFromAsset(_context.getAssets(), "fonts/Anagram.ttf");
	}


}
