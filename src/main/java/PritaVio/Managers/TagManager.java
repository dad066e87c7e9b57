package PritaVio.Managers;

import Utils.FileTools;
import Utils.PropertyLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

// This manager is a singleton class which stores the currently used tags.
// Tags are loaded from the properties file when this object is first created
// using getInstance() and when new tags are added they are immediately stored.
public class TagManager {
    
    private static TagManager instance;
    
    private ArrayList<String> tags = new ArrayList<String>();
    private Properties props = PropertyLoader.getProperties(FileTools.getWorkingPath() + "settings.properties");
    
    private TagManager()
    {
        String tagCSV = props.getProperty("tags");
        // Defaults are used only when the key is missing. An empty stored value splits to one
        // empty tag, not the defaults.
        if (tagCSV == null)
        {
            // If no tags exist already, add some defaults
            tags.add("sensor");
            tags.add("analyzer");
            tags.add("memorizer");
            tags.add("decider");
            tags.add("strategizer");
            tags.add("executor");
            tags.add("coordinator");
            tags.add("actuator");
            // Saving the defaults right away stores the key, so later startups read it back
            // instead of adding defaults again.
            writeTags();
        }
        else
        {
            String splitCSV[] = tagCSV.split(",", -1);
            tags.addAll(Arrays.asList(splitCSV));
        }
    }
    
    public static synchronized TagManager getInstance()
    {
        if (instance == null) instance = new TagManager();
        return instance;
    }
           
    public void addTag(String tag)
    {
        // Exact, case-sensitive match. A tag already present is neither added nor saved again.
        if (!tags.contains(tag))
        {
            tags.add(tag);
            writeTags();
        }
    }
    
    public ArrayList<String> getTags() 
    {
        return tags;
    }
    
    private void writeTags()
    {
        String tagCSV = "";
        for (String tag : tags) tagCSV += tag + ",";
        // Drops the trailing comma, e.g. [sensor, analyzer] is saved as "sensor,analyzer".
        tagCSV = tagCSV.substring(0, tagCSV.length() - 1);
        
        props.setProperty("tags", tagCSV);
        PropertyLoader.setProperties(FileTools.getWorkingPath() + "settings.properties", props);
    }
}
