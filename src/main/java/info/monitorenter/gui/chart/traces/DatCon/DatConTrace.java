// An empty stand-in for the trace type of the chart players of the larger program, which
// IPlayer.removeTrace takes
package info.monitorenter.gui.chart.traces.DatCon;

public class DatConTrace
{
}
