package un.asyprd.linetransaction;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.kernel.core.events.SelectAttachedFinderEvent;

/**
* When a row is chosen in the tariff finder, sets the field to the row's HSC_NB2 column. Other
* event types are ignored.
*/
public class R_FillHscNb2FromAttachedFinder implements RuleInterface, C_LineTransaction
{
	private DataField df;
	
	public R_FillHscNb2FromAttachedFinder(DataField df)
	{
		this.df = df;
	}
	
	public void execute(KernelEvent kernelevent)
	{
		if (kernelevent instanceof SelectAttachedFinderEvent) {
			df.tryToSetContent(((SelectAttachedFinderEvent)kernelevent).getValue("HSC_NB2"));
		}
	}
}
