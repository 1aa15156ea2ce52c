package watch.horseraces.model;

/**
 * Field names match the capitalised keys in the sample below exactly.
 */
public class TrackedHorse {
	
	public String Email;
	public String Comment;
	public String Name;
	public String RowKey;
	public String NotificationCounter;
	
	/*
	 * {"RowKey":"godolphinburn-20121128124154Z",
	 * "NakedCreationTime":"2012-11-28T12:41:54.423Z",
	 * "NakedUpdateTime":"\/Date(1354106183741)\/",
	 * "Comment":"Animal Kingdom to win Gold Cup",
	 * "Name":"VAMOS DANCER"}
	 */
}
