/*
 * Turns a JSON string into an instance of the requested class using LogManager's shared object
 * mapper.
 */
package com.misazo.logservice.errorHandling;

import com.misazo.logservice.LogManager;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class ErrorFactory<T> {
  public T getError(String errorJson, Class<T> clazz){
    ObjectMapper objectMapper = LogManager.loggingRules.getObjectMapper();

    T error = null;
    try {
      // Returns null when parsing fails; the exception is printed and not rethrown.
      error = objectMapper.readValue(errorJson, clazz);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return error;
  }
}
