// Stand-in for Forge 1.20.1 (not the real loader): a config's values, read from and written to a TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file; a value missing or of the wrong type is set to its default, with its comment, and the file is saved. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The file is read once and never watched here, where Forge reloads a config whose file
        // changes on disk and fires a reloading event.
        CommentedFileConfig read = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        read.load();
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            Object current = read.get(value.path);
            if (current != null && current.getClass() == value.defaultValue.getClass()) continue;
            read.set(value.path, value.defaultValue);
            read.setComment(value.path, " " + value.comment);
            corrected = true;
        }
        if (corrected) read.save();
        config = read;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            ConfigValue<T> value = new ConfigValue<>(valuePath, defaultValue, comment);
            comment = "";
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return spec.config.get(path);
        }
    }
}
