// Stand-in for the node's management service and the base of its management targets.
package com.kabira.platform.management;

import com.tibco.ep.dtm.management.ColumnType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Management target. */
public abstract class Target {
    /** Registered targets by name. */
    private static final Map<String, Class<? extends Target>> m_targets = new HashMap<>();

    /** Column names, then the rows, of the running command. */
    private final List<String[]> m_result = new ArrayList<>();

    /** Failure reason of the running command. */
    private String m_failure;

    /** Register a target under its ManagementTarget name. */
    public static void register(Class<? extends Target> target) {
        m_targets.put(target.getAnnotation(ManagementTarget.class).name(), target);
    }

    /** Unregister a target. */
    public static void unregister(String name) {
        m_targets.remove(name);
    }

    /** Run a command on a new target instance; returns the column names, then the rows. */
    public static List<String[]> execute(String command, String target, String... parameters)
            throws Exception {
        Class<? extends Target> type = m_targets.get(target);
        if (type == null) {
            throw new Exception("Unknown target: " + target);
        }
        Map<String, String> given = new HashMap<>();
        for (String parameter : parameters) {
            String[] pair = parameter.split("=", 2);
            given.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(command) && method.isAnnotationPresent(Command.class)) {
                java.lang.reflect.Parameter[] formals = method.getParameters();
                Object[] values = new Object[formals.length];
                for (int i = 0; i < formals.length; i++) {
                    Parameter parameter = formals[i].getAnnotation(Parameter.class);
                    values[i] = convert(given.getOrDefault(parameter.name(),
                            parameter.defaultValue().value()), formals[i].getType());
                }
                Target instance = type.getDeclaredConstructor().newInstance();
                try {
                    method.invoke(instance, values);
                } catch (InvocationTargetException e) {
                    throw new Exception(e.getCause().getMessage(), e.getCause());
                }
                if (instance.m_failure != null) {
                    throw new Exception(instance.m_failure);
                }
                return instance.m_result;
            }
        }
        throw new Exception("Unknown command: " + command + " " + target);
    }

    /** Turn a parameter value into the command's parameter type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String value, Class<?> type) {
        if (type == Long.class) {
            return Long.valueOf(value);
        } else if (type == Boolean.class) {
            return Boolean.valueOf(value);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>)type, value);
        }
        return value;
    }

    /** Set the result columns. */
    protected void setColumns(List<ColumnInfo> columns) {
        m_result.add(columns.stream().map(column -> column.m_name).toArray(String[]::new));
    }

    /** Set the result columns by name and type. */
    protected void setColumns(List<String> names, List<ColumnType> types) {
        m_result.add(names.toArray(new String[0]));
    }

    /** Add a result row. */
    protected void addRow(String[] row) {
        m_result.add(row);
    }

    /** Report the command failed. */
    protected void commandFailed(String reason) {
        m_failure = reason;
    }

    /** Report the command complete; execute hands its rows back. */
    protected void commandComplete() {
    }
}
