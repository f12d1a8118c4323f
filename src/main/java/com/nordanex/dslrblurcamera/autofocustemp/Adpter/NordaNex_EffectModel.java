/*
 * Holds one effect entry: a title, the filter type the adapter turns into a GPU filter, an int
 * degree and the int FilterfileRaw, all fixed by the constructor and read only through getters.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Adpter;

public class NordaNex_EffectModel {
	private NordaNex_FilterAdjuster.FilterType type;
	private int degree;
	private String title;
	private int FilterfileRaw;
        public NordaNex_EffectModel(String title, NordaNex_FilterAdjuster.FilterType type, int degree, int FilterFileRaw ){
            this.type = type;
            this.degree = degree;
            this.title = title;
            this.FilterfileRaw  = FilterFileRaw;
            
            
          
            
        }
        
        public int getFilterfileRaw() {
		return FilterfileRaw;
	}

	public NordaNex_FilterAdjuster.FilterType getType() {
		return type;
	}
	public String getTitle() {
		return title;
	}
	public int getDegree() {
		return degree;
	}
        
       
        	
        

    
}
