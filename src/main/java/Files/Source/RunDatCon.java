/*
 * Converts one .DAT flight log into a CSV file, an XML file and an event-log text file in the
 * CsvView temp directory, and returns the CSV path or null on failure. getCsvFileName builds the
 * three paths and runs a DatFile and its ConvertDat over the input. It records the paths in
 * fields, so getXMLFileName reports the XML path from the latest call. Each call overwrites the
 * shared writer and path fields.
 */
package Files.Source;

import Files.Utils;

import apps.CsvView;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import src.Files.ConvertDat;
import src.Files.CsvWriter;
import src.Files.DatConPopups;
import src.Files.DatFile;
import src.Files.DatHeader;
import src.Files.Exception.FileEnd;
import src.Files.Exception.NotDatFile;
import src.Files.Log;
import src.Files.Persist;

public class RunDatCon
{
	private CsvView csvView;
	private String executable;
	private String datConVersion;
	/**
	 * Set true by the constructor; while it is false, getCsvFileName returns null without touching
	 * any files.
	 */
	private boolean viable = false;

	public RunDatCon(final CsvView csvView)
	{
		this.csvView = csvView;
		this.viable = true;
		this.datConVersion = ConvertDat.version;
		new Persist();

	}

	public String datFileName = "";
	public String csvFileName = "";
	private String xmlFileName = "";
	private String eloFileName = "";
	PrintStream eloStream = null;
	File csvFile = null;
	CsvWriter csvPS = null;
	CsvWriter xmlWriter = null;

	public String getCsvFileName(SourceFile sourceFile, String datFileName)
	{
		if (!viable)
			return null;
		DatFile datFile = null;
		try
		{
			File flyFile = new File(datFileName);
			String flyFileName = flyFile.getName();
			long flyFileLength = flyFile.length();
			// The file name must contain a '.', because everything from the last dot onward is
			// dropped to form the root.
			String flyFileNameRoot = flyFileName.substring(0, flyFileName.lastIndexOf('.'));
			// Outputs carry the input's byte length, so same-named logs of different sizes do not
			// collide: FLY001.DAT of 1048576 bytes gives FLY001.1048576.csv, .xml and .log.
			csvFileName = csvView.getTempDirName() + File.separator + flyFileNameRoot + "." + flyFileLength + ".csv";
			xmlFileName = csvView.getTempDirName() + File.separator + flyFileNameRoot + "." + flyFileLength + ".xml";
			eloFileName = csvView.getTempDirName() + File.separator + flyFileNameRoot + "." + flyFileLength + ".log";

			Log.LogIt("RunDatCon:getCsvFileName: " + datFileName + " xmlFileName " + xmlFileName);

			csvFile = new File(csvFileName);

			// A stale CSV from an earlier run is removed first; if it cannot be deleted, the
			// conversion is abandoned and null is returned.
			if (csvFile.exists())
			{
				if (!csvFile.delete())
				{
					Log.Error("Can't delete " + csvFileName + " probably because it's being used by another app");
					return null;
				}
			}
			eloStream = new PrintStream(eloFileName);

			Log.LogIt("RunDatCon:executing " + executable + " " + datFileName + " " + csvFileName + " " + csvView.getTempDirName());

			try
			{
				long timeOffset = 0;
				datFile = DatFile.createDatFile(datFileName, CsvView.frame);
				datFile.preAnalyze();

				ConvertDat convertDat = datFile.createConvertDat();
				// Times are rebased to the first motor start when it is nonzero, but a flight
				// start other than -1 takes precedence; with neither, the offset stays 0.
				if (datFile.firstMotorStartTick != 0L)
					timeOffset = datFile.firstMotorStartTick;
				if (datFile.flightStartTick != -1L)
					timeOffset = datFile.flightStartTick;
				convertDat.timeOffset = timeOffset;
				datFile.reset();
				convertDat.sampleRate = 30;

				csvPS = new CsvWriter(csvFile);
				convertDat.csvWriter = csvPS;
				convertDat.csvEventLogOutput = true;
				convertDat.createRecordParsers();
				convertDat.eloPS = eloStream;
				Persist.showUnits = false;
				// The CSV pass also writes the event log to eloStream; afterwards the same
				// converter is switched to a second writer to produce the XML.
				convertDat.analyze(true);
				sourceFile.setEventLog(eloFileName);
				xmlWriter = new CsvWriter(xmlFileName);
				convertDat.setCsvWriter(xmlWriter);
				convertDat.createXMLFile();
			}
			finally
			{
				{
					if (csvPS != null)
					{
						csvPS.close();
					}
					if (eloStream != null)
					{
						eloStream.close();
					}
					if (xmlWriter != null)
					{
						xmlWriter.close();
					}
				}
			}
		}
		catch (NotDatFile ndf)
		{
			// A failure before createDatFile returns means the header was rejected, and its reason
			// is logged; an unknown aircraft type gets a popup; any other NotDatFile returns null
			// with nothing reported.
			if (datFile == null)
			{
				Log.Error(datFileName + " is not an acceptable .DAT file because  " + ndf.getReason());
			}
			else if (datFile.acType == DatHeader.AcType.UNKNOWN)
			{
				Log.Exception(ndf);
				DatConPopups.noACType(CsvView.frame);
			}
			return null;
		}
		catch (FileEnd e)
		{
			Log.Exception(e);
			return null;
		}
		catch (IOException e)
		{
			Log.Exception(e);
			return null;
		}
		return csvFileName;
	}

	private String getCsvFileVersion(String csvFileName)
	{
		// Returns whatever follows the last comma of the first line, so "x,y,3.1.5" gives "3.1.5";
		// a line with no comma is returned whole.
		String line = Utils.readFirstLine(csvFileName);
		int index = line.lastIndexOf(",");
		String version = line.substring(index + 1);
		if (version != null)
			return version;
		return "Notknown";
	}

	public boolean isViable()
	{
		return viable;
	}

	public String getXMLFileName()
	{
		return xmlFileName;
	}

}
