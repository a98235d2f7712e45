import mellevex.dicom.ReadDicomCache;
import mellevex.types.enumeration.IMTypeACTN;

/////////////////////////////////////////////////////////////////////////////////

/**
* Prints the value of a colid of a study, read from its DICOM files through the cache, and then
* the user actions. Arguments: study uid, colid.
*/
public class ReadValue
{
	public static void main(String[] args)
	throws Exception
	{
		String key = ReadDicomCache.compose(args[0], args[1]);
		ReadDicomCache entry = ReadDicomCache.DICOMCACHE.get(key);

		if ( entry == null )
		{
			entry = new ReadDicomCache(key);
			ReadDicomCache.DICOMCACHE.put(key, entry);
		}

		entry.checkAndDoInvalidate();
		System.out.println(args[1]+": "+entry.getResult());
		System.out.println(String.join(", ", new IMTypeACTN().enumValues()));
		return;
	} //main
} //ReadValue

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
