/*
 * Turns a JSON string into a T with Jackson, optionally descending first through named fields to a
 * nested node. One constructor targets a single class; the other builds a CollectionType so parse
 * returns a whole collection of elements. Read failures print the stack trace and return null
 * instead of throwing.
 */
package com.misazo.dataservice.parsers;

import android.support.annotation.Nullable;

import com.misazo.dataservice.interfaces.IParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.io.IOException;
import java.util.Collection;

public class JacksonParser<T> implements IParser<T> {
    ObjectMapper objectMapper;
    Class<T> elementClass;
    /**
     * Set only by the collection constructor; when non-null it takes precedence over elementClass
     * in parse.
     */
    CollectionType collectionType;

    public JacksonParser(ObjectMapper objectMapper, Class<T> elementClass) {
        this.objectMapper = objectMapper;
        this.elementClass = elementClass;
    }

    public JacksonParser(ObjectMapper objectMapper, Class<? extends Collection> collectionClass, Class elementClass) {
        this.objectMapper = objectMapper;
        this.elementClass = elementClass;
        this.collectionType = objectMapper.getTypeFactory().constructCollectionType(collectionClass, elementClass);
    }

    @Override
    public T parse(String data, @Nullable String[] pathToObject) {
        try {
            String toConvert = data;
            if (pathToObject != null && pathToObject.length > 0) {
                JsonNode jsonNodes = objectMapper.readTree(data);

                // Each key descends one level and the reached node is re-serialized for readValue;
                // e.g. path {"data","items"} on {"data":{"items":[1]}} yields [1], while any
                // missing key returns null.
                for(String path : pathToObject){
                    jsonNodes = jsonNodes.get(path);
                    if (jsonNodes == null) {
                        return null;
                    }
                }

                toConvert = jsonNodes.toString();
            }

            return collectionType != null ? objectMapper.readValue(toConvert, collectionType) : objectMapper.readValue(toConvert, elementClass);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
