/*
 * Holds a list of events with an IsOK flag; each Event orders itself by its StartDateTime.
 */
package watch.horseraces.model;

import java.util.Date;
import java.util.List;

import util.android.util.DateUtils;

public class SMSEvents {

    public boolean IsOK = false;

    public List<Event> Events;

    public class Event implements Comparable<Event>{
        public int ID;
        public String Location;
        public String Description;
        public String StartDateTime;

        public boolean VOD = false;

        public Event() {

        }

        /**
         * Both times are read as atom dates in UTC and compared with the arguments swapped, so an
         * event starting later sorts ahead of an earlier one.
         */
        @Override
        public int compareTo(Event another) {
            Date date = DateUtils.parseAtomDate(StartDateTime, DateUtils.TZ_UTC);
            Date compareDate = DateUtils.parseAtomDate(another.StartDateTime, DateUtils.TZ_UTC);

            //descending order
            return compareDate.compareTo(date);
        }
    }

}
