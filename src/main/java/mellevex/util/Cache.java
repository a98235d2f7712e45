package mellevex.util;

import java.util.LinkedHashMap;
import java.util.Map;

/////////////////////////////////////////////////////////////////////////////////

/**
* A cache of at most maxEntries entries, each kept for timeoutMillis. Past maxEntries the least
* recently used entry is dropped.
*/
public class Cache<K, V>
{
	private long m_timeoutMillis = 0;
	// the entries in least recently used order, each with the time it was put
	private LinkedHashMap<K, Object[]> m_entries = null;


	/**
	* @param	maxEntries		most entries kept
	* @param	timeoutMillis	milliseconds an entry is kept after its put
	*/
	public Cache(final int maxEntries, long timeoutMillis)
	{
		m_timeoutMillis = timeoutMillis;
		m_entries = new LinkedHashMap<K, Object[]>(16, 0.75f, true)
		{
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, Object[]> eldest)
			{
				return(size() > maxEntries);
			}
		};
		return;
	} //constructor


	/**
	* @param	key		key of the entry
	* @return		the entry, null when there is none or it is older than the timeout
	*/
	@SuppressWarnings("unchecked")
	public synchronized V get(K key)
	{
		Object[] entry = m_entries.get(key);

		if ( entry == null )
		{
			return(null);
		}

		if ( System.currentTimeMillis() - (Long)entry[1] > m_timeoutMillis )
		{
			m_entries.remove(key);
			return(null);
		}

		return((V)entry[0]);
	} //get


	public synchronized void put(K key, V value)
	{
		m_entries.put(key, new Object[] {value, System.currentTimeMillis()});
		return;
	} //put
} //Cache

/////////////////////////////////////////////////////////////////////////////////

// vim: tabstop=4 shiftwidth=4 noexpandtab
