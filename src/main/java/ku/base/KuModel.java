/*
 * String-keyed map that copies values between plain objects and models by reflection, matching map
 * keys to declared field names.
 */
package ku.base;

import java.lang.reflect.Field;
import java.util.HashMap;

public class KuModel extends HashMap<String, Object> {
    public void fromModel(KuModel m) {
        for (String key : m.keySet()) {
            put(key, m.get(key));
        }
    }

    public void fromObject(Object o) throws IllegalAccessException {
        // getDeclaredFields returns the class's own fields, static ones included, but not
        // inherited ones.
        Field[] fields = o.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            put(f.getName(), f.get(o));
        }
    }

    public Object toObject(Class<?> c) throws InstantiationException, IllegalAccessException {
        // newInstance needs an accessible no-argument constructor; fields absent from the map keep
        // their constructed values.
        Object o = c.newInstance();
        Field[] fields = c.getDeclaredFields();
        for (Field f : fields) {
            if (containsKey(f.getName())) {
                f.setAccessible(true);
                f.set(o, get(f.getName()));
            }
        }
        return o;
    }
}
