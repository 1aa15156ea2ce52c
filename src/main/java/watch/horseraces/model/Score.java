/*
 * Declares no fields, so each SCORE element maps to an empty object.
 */
package watch.horseraces.model;

public class Score {
}
