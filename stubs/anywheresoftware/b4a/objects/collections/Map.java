/*
 * Stand-in for the B4A runtime's Map (not the original): a LinkedHashMap behind B4A's method names,
 * with only the members this project calls.
 */
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

public class Map {
	private java.util.Map<Object, Object> map;

	public void Initialize() {
		map = new LinkedHashMap<Object, Object>();
	}

	public Object Put(Object key, Object value) {
		return map.put(key, value);
	}

	public Object Get(Object key) {
		return map.get(key);
	}

	@Override
	public String toString() {
		return String.valueOf(map);
	}
}
