package PritaVio.Managers;

import Utils.FileTools;
import Utils.PropertyLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

// This class manages the game string.  It primarily loads and saves them to disk.
// It follows a singleton pattern.  When first instantiated it reads the games from disk.
// Games can be added on the fly, and they are saved as well via writeGames().
public class GameManager {
    
    /**
     * Created on the first getInstance() call; the constructor reads the stored game list once.
     */
    private static GameManager instance;
    
    private ArrayList<String> games = new ArrayList<String>();
    private Properties props = PropertyLoader.getProperties(FileTools.getWorkingPath() + "settings.properties");
    
    private GameManager()
    {
        String gameCSV = props.getProperty("games");
        if (gameCSV != null)
        {
            // The limit of -1 keeps trailing empty entries, so a stored value ending in a comma
            // yields an empty game name instead of dropping it.
            String splitCSV[] = gameCSV.split(",", -1);
            games.addAll(Arrays.asList(splitCSV));
        }
    }
    
    public static synchronized GameManager getInstance()
    {
        if (instance == null) instance = new GameManager();
        return instance;
    }
           
    public void addGame(String gameName)
    {
        games.add(gameName);
        // Every addition is saved at once. Duplicates are not filtered here, unlike
        // TagManager.addTag.
        writeGames();
    }
    
    public ArrayList<String> getGames() 
    {
        return games;
    }
    
    private void writeGames()
    {
        String gameCSV = "";
        for (String game : games) gameCSV += game + ",";
        // Drops the trailing comma, e.g. [chess, go] builds "chess,go," and is saved as
        // "chess,go".
        gameCSV = gameCSV.substring(0, gameCSV.length() - 1);
        
        props.setProperty("games", gameCSV);
        PropertyLoader.setProperties(FileTools.getWorkingPath() + "settings.properties", props);
    }
}
