/*
 * Caches one instance per class, built on first request through the class's no-argument
 * constructor; any creation failure returns null and caches nothing.
 */
package ku.util;

import java.util.concurrent.ConcurrentHashMap;

public class Singleton {
  private static final ConcurrentHashMap<Class, Object> map = new ConcurrentHashMap();

  public static <T> T instance(Class<T> type) {
    try {
      T t;
      if (map.containsKey(type))
        t = (T) map.get(type);
      else {
        t = type.newInstance();
        map.put(type, t);
      }

      return t;
    } catch (Exception ex) {
      return null;
    }
  }
}
