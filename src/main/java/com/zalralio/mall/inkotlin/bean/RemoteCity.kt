/*
 * Holds city records grouped into one list per letter field, A through Z, and flattens them into
 * City objects. covertToCity joins the 26 lists in A-to-Z field order. It then copies each
 * record's city_name into name and first_letter into sort. The output order follows the fields,
 * not each record's own first_letter value.
 */
package com.zalralio.mall.inkotlin.bean

class RemoteCity {

    /**
     * Each letter list defaults to empty, so a letter left unset adds no entries.
     */
    var A: List<CityData> = listOf()
    var B: List<CityData> = listOf()
    var C: List<CityData> = listOf()
    var D: List<CityData> = listOf()
    var E: List<CityData> = listOf()
    var F: List<CityData> = listOf()
    var G: List<CityData> = listOf()
    var H: List<CityData> = listOf()
    var I: List<CityData> = listOf()
    var J: List<CityData> = listOf()
    var K: List<CityData> = listOf()
    var L: List<CityData> = listOf()
    var M: List<CityData> = listOf()
    var N: List<CityData> = listOf()
    var O: List<CityData> = listOf()
    var P: List<CityData> = listOf()
    var Q: List<CityData> = listOf()
    var R: List<CityData> = listOf()
    var S: List<CityData> = listOf()
    var T: List<CityData> = listOf()
    var U: List<CityData> = listOf()
    var V: List<CityData> = listOf()
    var W: List<CityData> = listOf()
    var X: List<CityData> = listOf()
    var Y: List<CityData> = listOf()
    var Z: List<CityData> = listOf()

    fun covertToCity(): List<City> {
        // Lists are appended in A-to-Z order with no filtering, so a record that appears under two
        // letters is kept twice.
        val datas: MutableList<CityData> = mutableListOf()
        datas.addAll(A)
        datas.addAll(B)
        datas.addAll(C)
        datas.addAll(D)
        datas.addAll(E)
        datas.addAll(F)
        datas.addAll(G)
        datas.addAll(H)
        datas.addAll(I)
        datas.addAll(J)
        datas.addAll(K)
        datas.addAll(L)
        datas.addAll(M)
        datas.addAll(N)
        datas.addAll(O)
        datas.addAll(P)
        datas.addAll(Q)
        datas.addAll(R)
        datas.addAll(S)
        datas.addAll(T)
        datas.addAll(U)
        datas.addAll(V)
        datas.addAll(W)
        datas.addAll(X)
        datas.addAll(Y)
        datas.addAll(Z)

        // One new City is made per record, in the same order as datas. For example, three records
        // under A and one under B give a four-element list.
        var cityDatas: MutableList<City> = mutableListOf()
        datas.forEach {
            val c = City()
            c.name =it.city_name
            c.sort = it.first_letter
            cityDatas.add(c)
        }
        return cityDatas
    }

    /*
    "id":"339",
	"city_name":"安顺",
	"first_letter":"A"
     */
    class CityData{
        /**
         * Each field defaults to an empty string, so a record missing a key still yields a City,
         * with an empty name or sort.
         */
        var id: String = ""
        var city_name = ""
        var first_letter = ""
    }
}
