package mellevex.dicom;

import mellevex.util.Cache;
import mellevex.util.Helper;
import mellevex.util.MemoizationCache;
import mellevex.util.RepositoryHandler;

import java.io.File;
import java.sql.SQLException;

/////////////////////////////////////////////////////////////////////////////////

public class ReadDicomCache
extends MemoizationCache<String>
{
	/**
	 * The values read, at most 100 entries, each kept for ten minutes.
	 */
	public static final Cache<String, ReadDicomCache> DICOMCACHE = new Cache<String, ReadDicomCache>(100, 10*60*1000);

	/** Separator between the study and the colid in the cache keys. */
	private static final String STUDYCOLID_SEPARATOR="_";

	private String m_study   = null;
	private String m_colid   = null;
	private String m_pbrName = null;
	private String m_minsopuiName = null;
	// Last modif time of the pbr file. 0: no file
	private long m_pbrTime = 0;
	// Last modif time of the minsopui file. 0: no file
	private long m_minsopuiTime = 0;


	/**
	* Compose StudyID and colid to form a key for ReadDicomCache.
	*
	* @param	study	study uid
	* @param	colid	colid
	* @return		StudyID + "_" + colid
	*/
	public static String compose(String study, String colid)
	{
		return(study+STUDYCOLID_SEPARATOR+colid);
	} //compose



	//////////
	// decompose
	/**
	* Decompose a study and colid into 2 elements (study & colid) separated
	* by STUDYCOLID_SEPARATOR.
	*
	* @param	studyAndColid	study uid + colid
	* @return				[0]: StudyId, [1]: colid . null on error.
	*/
	private String[] decompose(String studyAndColid)
	{
		int sepIndex = studyAndColid.indexOf(STUDYCOLID_SEPARATOR);

		// A key without "_" is logged, and the entry keeps a null study and colid.
		if ( sepIndex == -1 )
		{
			Helper.ERRORLOG("No separator in: "+studyAndColid);
			return(null);
		}

		String fields[] = new String[2];
		fields[0] = studyAndColid.substring(0,sepIndex);
		fields[1] = studyAndColid.substring(sepIndex+STUDYCOLID_SEPARATOR.length());
		Helper.DEBUG("studyAndColid separated:"+Helper.toString(fields));

		return(fields);
	} //decompose


	/**
	* Constructor from a studyAndColId
	*
	* @param	studyAndColid	study uid + colid
	*/
	public ReadDicomCache(String studyAndColid)
	{
		super(0L);

		// Decompose the parameter string.
		String fields[] = decompose(studyAndColid);

		// With a key that cannot be split, m_study stays null, so calculate returns null and
		// checkAndDoInvalidate never invalidates.
		if ( fields != null )
		{
			m_study = fields[0];
			m_colid = fields[1];
		}

		// These calls also fill m_pbrName and m_minsopuiName, which calculate passes on. They must
		// therefore run after m_study is set.
		m_pbrTime = getActPbrTime();
		m_minsopuiTime = getActMinsopuiTime();

		return;
	} //constructor


	/**
	* Calculates the value of this element.
	*
	* @return		The value of this element. null if it cannot be read from DICOM.
	*/
	@Override
	protected String calculate()
	throws SQLException
	{
		Helper.DEBUG("readdicom - Reading from Dicom starts, study:"+m_study+" colid:"+m_colid);

		if ( m_study == null || m_colid == null )
		{
			return(null);
		}

		String fullVal = null;

		String sLocation = RepositoryHandler.getLocation(RepositoryHandler.DATA, m_study);

		if ( sLocation != null )
		{
			fullVal = Helper.readValueFromDicom(m_study, m_colid, m_pbrName,m_minsopuiName, sLocation);
		}

		Helper.DEBUG("readdicom - Reading from Dicom ends, fullvalue:"+fullVal);

		return(fullVal);
	} //calculate


	// getActPbrTime
	/**
	* Get the last modification time of the study's pbr file.
	*
	* @return	Last modification time or 0 if there is no pbr file.
	*/
	private long getActPbrTime()
	{
		try
		{
			// If the lookup throws, the previous name is kept (null on the first call), and the
			// time is taken from that old file if it still exists.
			m_pbrName = Helper.getPbrFileName(m_study);
		}
		catch(SQLException ex)
		{
			Helper.defaultCatch(ex);
		}

		// 0 stands for no file name, no repository location or no file on disk.
		long lastmod = 0;

		if ( m_pbrName != null )
		{
			String sLocation = RepositoryHandler.getLocation(RepositoryHandler.DATA, m_study);

			if ( sLocation != null )
			{
				File pbrFile = new File(sLocation+"/"+m_pbrName);

				if ( pbrFile.exists() )
				{
					lastmod = pbrFile.lastModified();
				}
			}
		}

		return(lastmod);
	} //getActPbrTime


	// getActMinsopuiTime
	/**
	* Get the last modification time of the study's minsopui file.
	*
	* @return	Last modification time or 0 if there is no minsopui file.
	*/
	private long getActMinsopuiTime()
	{
		try
		{
			m_minsopuiName = Helper.getMinsopuiFileName(m_study);
		}
		catch(SQLException ex)
		{
			Helper.defaultCatch(ex);
		}

		long lastmod = 0;

		if ( m_minsopuiName != null )
		{
			String sLocation = RepositoryHandler.getLocation(RepositoryHandler.DATA, m_study);

			if ( sLocation != null )
			{
				File minsopuiFile = new File(sLocation+"/"+m_minsopuiName);

				if ( minsopuiFile.exists() )
				{
					lastmod = minsopuiFile.lastModified();
				}
			}
		}

		return(lastmod);
	} //getActMinsopuiTime


	// checkAndDoInvalidate
	/**
	* Validate the cache entry, invalidate it if the pbr or minsopui file changed.
	*
	* @return	"true" if the cache entry has been invalidated.
	*/
	public boolean checkAndDoInvalidate()
	{
		// Don't invalidate erroneous init (null study) entries.
		if ( m_study == null )
		{
			return(false);
		}

		long pbrTime = getActPbrTime();
		long minsopuiTime = getActMinsopuiTime();

		// Any difference counts, including a file appearing (0 to a time) or disappearing (a time
		// to 0).
		if ( pbrTime!=m_pbrTime || minsopuiTime != m_minsopuiTime )
		{
			// Store the new times first, so the next check compares against the current files and
			// not the ones that caused this invalidation.
			m_pbrTime = pbrTime;
			m_minsopuiTime = minsopuiTime;
			invalidateResult(true);
			return(true);
		}

		return(false);
	}

} //ReadDicomCache

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
