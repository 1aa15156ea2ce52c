/*
 * A free bet key, plus link shapes: a count with one link made of href, title and method.
 */
package watch.horseraces.model.ladbrokes;

public class Freebet {
    public int key;

    public class Links {

        public int num;
        public Details link;

    }


    public class Details {

        public String href;
        public String title;
        public String method;

    }

}
