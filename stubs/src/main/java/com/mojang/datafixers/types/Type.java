// Stand-in for com.mojang.datafixers.types.Type (DataFixerUpper), which this project cannot fetch.
package com.mojang.datafixers.types;

/** A data-fixer type; the stand-in runs no data fixers, so none is ever built. */
public abstract class Type<A> { }
