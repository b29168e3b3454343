// Stand-in for net.neoforged.fml.config.IConfigSpec, which this project cannot fetch.
package net.neoforged.fml.config;

public interface IConfigSpec { }
