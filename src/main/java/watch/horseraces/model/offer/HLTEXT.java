package watch.horseraces.model.offer;

/**
 * The object under the JSON key "HLTEXT" of an offer's articleData. The app reads none of its
 * contents (the offer text comes from articleText), so nothing is bound.
 */
public class HLTEXT {
}
