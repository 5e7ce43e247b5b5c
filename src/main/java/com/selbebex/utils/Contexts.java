package com.selbebex.utils;

/**
 * Flags the screens share while the app runs.
 */
public class Contexts {

	/** The favourites list loads from the server on its first showing. */
	public static boolean firstComeInCollection = true;
	/** The favourites list shows its "no new content" toast once. */
	public static boolean canShowInfoToast = true;
	public static boolean hasNewCollection = false;
	public static boolean hasDelCollectionActical = false;
	public static boolean addCollectionActival = false;
	public static boolean canGetFavWhenLoginOut = false;
	public static boolean onlyShowOnceTime = false;
	public static boolean addFavPageBottomText = false;
	public static boolean startLoadMoreData = false;
	/** A like changed the counters, so the private home reloads. */
	public static boolean canFrushPrivateHome = false;
}
