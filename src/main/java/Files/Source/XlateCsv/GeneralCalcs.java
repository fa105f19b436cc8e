/*
 * Adds computed values to each CSV row from the previous row's time and yaw and the current OSD
 * pitch, roll and yaw. init registers the four outputs and the three OSD inputs, and it must run
 * before process. process runs once per row and carries lastTime and lastYaw from one row to the
 * next. The first row gets no signal value because there is no gap yet.
 */
package Files.Source.XlateCsv;

import Player.CsvReader;

import java.io.IOException;

import src.Files.TrigUtils;
import src.Files.Wind.Tilt;

/**
 * Accessory code to determine General.downlinkSigStrength from the gaps between sample times, the OSD tilt inclination and
 * direction, and also to compute OSD.yawUnWrapped (accumulated yaw across multiple revolutions of the yaw angle)
 */

public class GeneralCalcs extends Record
{
	private Column sigStrengthCol;
	private Column tiltInclinationCol;
	private Column tiltDirectionCol;

	public GeneralCalcs(final CsvReader reader)
	{
		super(reader);
	}

	private boolean firstTime = true;
	private double lastTime = 0;
	private Column rollCol = null;
	private Column pitchCol = null;
	private Column yawCol = null;
	private double lastYaw = 0;
	private Column yawUnWrappedCol = null;
	private double yawUnWrapped;

	@Override
	public void init() throws IOException
	{
		sigStrengthCol = addColumn("General.downlinkSigStrength");
		tiltInclinationCol = addColumn("OSD.tiltInclination");
		tiltDirectionCol = addColumn("OSD.tiltDirection");
		this.yawUnWrappedCol = addColumn("OSD.yawUnWrapped");
		rollCol = new Column("OSD.roll");
		pitchCol = new Column("OSD.pitch");
		yawCol = new Column("OSD.yaw");
		firstTime = true;
	}

	@Override
	public void process() throws IOException
	{
		double currentTime = reader.getDouble(XlateCsv.timeCol);
		if (!firstTime)
		{
			double gap = currentTime - lastTime;
			long intGap = Math.round(gap * 10.0);
			double roundedGap = intGap / 10.0;
			// A 0.1 s gap scores 100 and each extra tenth of a second costs one point, floored at
			// 0: a 0.34 s gap rounds to 0.3 and gives 98.
			double ss = (100.0 - (roundedGap - 0.1) / 0.1);
			if (ss < 0)
				ss = 0;
			sigStrengthCol.setNum(ss);
		}
		lastTime = currentTime;

		double pitch = pitchCol.getNum();
		double roll = rollCol.getNum();
		double yaw = yawCol.getNum();

		firstTime = false;
		Tilt tilt = Tilt.tiltDegrees(pitch, roll);

		double inclinationDegrees = tilt.getInclinationDegrees();
		// The tilt's own heading is added to the craft yaw and the sum is wrapped before
		// conversion back to degrees.
		double tiltDirection = Math.toDegrees(TrigUtils.wrap(Math.toRadians(yaw) + tilt.getYaw()));
		tiltInclinationCol.setNum(inclinationDegrees);
		tiltDirectionCol.setNum(tiltDirection);

		// A jump between opposite sides of ±100 is taken as crossing ±180: lastYaw -170 then yaw
		// 170 adds -20 rather than +340, and 170 then -170 adds +20.
		if (yaw > 100 && lastYaw < -100)
			yawUnWrapped = yawUnWrapped + yaw - lastYaw - 360;
		else if (lastYaw > 100 && yaw < -100)
			yawUnWrapped = yawUnWrapped + 360 + yaw - lastYaw;
		else
			yawUnWrapped = yawUnWrapped + yaw - lastYaw;
		lastYaw = yaw;
		yawUnWrappedCol.setNum(yawUnWrapped);
	}
}
