/*
 * Plain record for a tracked-horses entry: partition and row keys, timestamp, user email and name,
 * counters, entry limit, and email and subscription flags, all public.
 */
package watch.horseraces.model;

public class MyATRTrackedHorses {

        public String partitionKey;
        public String rowKey;
        public String timestamp;

        public String email;

        public String timeAdded;

        public String usersName;

        public int initialNotificationCounter;

        public int maxNumberOfEntries;

        public boolean validatedEmailAddress;

        public boolean subscribedUser;
        public int notificationCounter;

        public String comment;
        public String name;

}
