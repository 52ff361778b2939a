/*
 * Declares a class with no fields or methods of its own.
 */
package es.ixveren.dto;

public class ProductoUbicacionPk 
{
}
