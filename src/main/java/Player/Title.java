package Player;

/**
 * The name of the file CsvView opened last
 */
public class Title
{
	private static String title = "";

	public static String getTitle()
	{
		return title;
	}

	public static void setTitle(final String title)
	{
		Title.title = title;
	}
}
