/*
 * Stores downloaded feed text in the app's private files and reads it back, with one put and get
 * pair for each kind of content. Each put method overwrites a file whose name is a fixed prefix
 * plus an optional id, and the matching get method must build the same name to find it. Writers
 * print and swallow every Exception and Error, so a failed save shows up only as a later get
 * returning null or older content. Readers join lines with no separator and return null when the
 * file is missing or cannot be read.
 */
package watch.horseraces.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Cache {

    /**
     * Writes input to fixtures_<id>.xml, so id "42" gives fixtures_42.xml. MODE_PRIVATE replaces
     * any earlier content instead of appending. Bytes use the platform default charset, which
     * matches the default-charset reader in getFixtures.
     */
    public static void putFixtures(Context context, String id, String input) {
        try {
            FileOutputStream fos = context.openFileOutput("fixtures_" + id + ".xml", Context.MODE_PRIVATE);
            fos.write(input.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
			// A null input or context throws NullPointerException, which lands here and is only
			// printed.
			e.printStackTrace();
		} catch (Error e) {
			// Catching Error too means even an OutOfMemoryError from a very large input is printed
			// and ignored.
			e.printStackTrace();
		}
    }
    
    /**
     * Reads back what putFixtures stored for the same id. readLine strips line terminators and
     * nothing adds them back, so "a\nb" comes back as "ab". A missing file throws
     * FileNotFoundException, which ends in null.
     */
    public static String getFixtures(Context context, String id) {
        try {
            FileInputStream fIn = context.openFileInput("fixtures_" + id + ".xml");
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }
    
    
    /**
     * Uses one fixed file name with no id, so each call replaces the whole previous news feed.
     */
    public static void putNews(Context context, String input) {
        try {
            FileOutputStream fos = context.openFileOutput("52_pa_racing_feed.xml", Context.MODE_PRIVATE);
            fos.write(input.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns null until putNews has written the file at least once.
     */
    public static String getNews(Context context) {
        try {
            FileInputStream fIn = context.openFileInput("52_pa_racing_feed.xml");
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Id "7" gives racecard_7.xml, which is separate from racecard_odds_7.xml, the file
     * putRacecardOdds writes for the same race.
     */
    public static void putRacecard(Context context, String id, String input) {
        try {
            FileOutputStream fos = context.openFileOutput("racecard_" + id + ".xml", Context.MODE_PRIVATE);
            fos.write(input.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
    }
    
    public static String getRacecard(Context context, String id) {
        try {
            FileInputStream fIn = context.openFileInput("racecard_" + id + ".xml");
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }
    

    /**
     * Stored separately from the racecard itself, so odds can be refreshed without rewriting the
     * racecard file.
     */
    public static void putRacecardOdds(Context context, String id, String input) {
        try {
            FileOutputStream fos = context.openFileOutput("racecard_odds_" + id + ".xml", Context.MODE_PRIVATE);
            fos.write(input.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
    }
    
    public static String getRacecardOdds(Context context, String id) {
        try {
            FileInputStream fIn = context.openFileInput("racecard_odds_" + id + ".xml");
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }
    
    //Video Module
    public static void putLatestVideo (Context context,String input)
    {
        // Writes the JSON under one fixed name, so only the latest video payload is kept.
        try {
            FileOutputStream fos = context.openFileOutput("video.json", Context.MODE_PRIVATE);
            fos.write(input.getBytes());
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (Error e) {
			e.printStackTrace();
		}
    }
    /**
     * Named with a lowercase l, unlike putLatestVideo. It reads the JSON the same way as the XML
     * readers, so any line breaks in the stored text are removed.
     */
    public static String getlatestVideo(Context context)
	{

        try {
            FileInputStream fIn = context.openFileInput("video.json");
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
	}
	
}
