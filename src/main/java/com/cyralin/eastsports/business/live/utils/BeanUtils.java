package com.cyralin.eastsports.business.live.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 复制同类对象的字段值
 */
public class BeanUtils {
    /** Copies every field of source into target, which is of the same class; a null source copies nothing. */
    public static void copyValue(Object target, Object source) {
        if (target == null || source == null) {
            return;
        }
        for (Class<?> type = source.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, field.get(source));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
