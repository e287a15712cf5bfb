/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package ru.telretor.app.data.model

class ResponseConfig
