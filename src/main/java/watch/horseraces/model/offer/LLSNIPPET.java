package watch.horseraces.model.offer;

/**
 * The object under the JSON key "LLSNIPPET" of an offer's snippetData. The app reads none of its
 * contents (the snippet comes from snippetText), so nothing is bound.
 */
public class LLSNIPPET {
}
