// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

/** Values with defaults and checks; a value set outside its check is corrected to the default, as on loading a file. */
public class ForgeConfigSpec {
    private ForgeConfigSpec() { }

    public static class Builder {
        private int depth;

        /**
         * Comments are discarded here, whereas Forge keeps them and writes them into the config
         * file.
         */
        public Builder comment(String... comment) { return this; }

        public Builder push(String name) { depth++; return this; }

        public Builder pop() {
            if (--depth < 0) throw new IllegalArgumentException("Attempted to pop more than pushed");
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(defaultValue, v -> v >= min && v <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(defaultValue, v -> v >= min && v <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return new ConfigValue<>(defaultValue, list -> list != null && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            if (depth != 0) throw new IllegalArgumentException("Missing pop: " + depth + " pushed sections are open");
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private final Predicate<T> check;
        private T value;

        ConfigValue(T defaultValue, Predicate<T> check) {
            this.defaultValue = defaultValue;
            this.check = check;
            this.value = defaultValue;
        }

        public T getDefault() { return defaultValue; }

        /**
         * Gives the default straight away, while Forge throws if a value is read before the config
         * is loaded.
         */
        public T get() { return value; }

        public void set(T value) { this.value = check.test(value) ? value : defaultValue; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue, Predicate<Integer> check) { super(defaultValue, check); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double defaultValue, Predicate<Double> check) { super(defaultValue, check); }
    }
}
