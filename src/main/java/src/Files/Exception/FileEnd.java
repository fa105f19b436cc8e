package src.Files.Exception;

/**
 * A read ran past the end of the .DAT file
 */
public class FileEnd extends Exception
{
}
