package required;

import java.io.File;
import java.util.ArrayList;

/**
 * Returns a list of directories in name format.
 */
public class FileBrowser
{
	/**
	 * Roots are read once. Drives added later are not listed.
	 */
	public FileBrowser()
	{	
		// populates roots
		roots = File.listRoots();
	}
	

	/**
	 * Gets list of drive roots(drives).
	 * @return String[] A list of root names ready to be used in a Full file browser dialog.
	 */
	public String[] returnRoots()
	{
		// One extra slot, because index 0 holds the "Select" entry and root i sits at i + 1.
		String[] rootNames = new String[roots.length + 1];
		rootNames[0] = "Select";
		
		for (int i = 0; i < roots.length; i++)
		{
			rootNames[i + 1] = roots[i].toString();
		}
		
		return rootNames;
	}
	
	
	/**
	 * @param file The directory and file object, containing information we require.
	 * @param showHiddenFiles Check if we want to show hidden files too.
	 */
	public void setDirectoryList(File file, boolean showHiddenFiles)
	{
		// gather list of filed contained in folder, directory
		File[] fileList = file.listFiles();

		// add the directories to folders arraylist
	    for (File fileName : fileList)
	    {
	    	// check if is dir
	        if (fileName.isDirectory())
	        {
	        	// Hidden directories are included only when requested.
	        	if(showHiddenFiles == true)
	        	{
	        		folders.add(fileName);
	        	}
	        	else
	        	{
	        		if (fileName.isHidden() == false)
	        		{
	        			folders.add(fileName);
	        		}
	        	}
	        }
	    } // end for
	    
	    // populate output field and array
	    folderList = new String[folders.size()];
	    
		// Names follow the order of listFiles. folders is then cleared, so the next call starts
		// empty.
		for (int i = 0; i < folders.size(); i++)
		{
			folderList[i] = folders.get(i).getName();
		}
	    
	    // rid of any previous instances.
		folders.clear();
	}
	
	ArrayList<File> drives = new ArrayList<File>();
	
	ArrayList<File> folders = new ArrayList<File>();
	
	private File[] roots;
	
	/**
	 * Replaced on each setDirectoryList call. It is empty when a directory has no matching
	 * subfolders.
	 */
	public String[] folderList;
}
