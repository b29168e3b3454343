// Stand-in for com.mojang.brigadier.exceptions.CommandExceptionType, which this project cannot fetch.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType { }
