/*
 * Plain holder of a horse's name, country and identifier as strings.
 */
package watch.horseraces.model;

public class SearchResult {
    public String horseName;
    public String horseCountry;
    public String horseID;
}
